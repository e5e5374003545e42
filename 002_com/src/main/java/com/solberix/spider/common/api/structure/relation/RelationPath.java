/*
 * Builds a chain of relations one step at a time, keeping the start table, the end table and every
 * table visited. add extends the chain, removeEnd undoes the last step and clearAll resets it, so
 * the path can serve as a backtracking stack, with copy taking snapshots. tableIds holds the start
 * table, then each relation's attached table. Adding A→B then B→C gives [A, B, C], start A, end C,
 * length 2.
 */
package com.solberix.spider.common.api.structure.relation;

import com.fr.stable.AssistUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RelationPath implements Serializable {
    private List<Relation> path;
    private List<String> tableIds;
    private String start;
    private String end;

    public List<String> getTableIds() {
        return tableIds;
    }

    public RelationPath() {
        this.path = new ArrayList<>();
        this.tableIds = new ArrayList<>();
    }

    public void setTableIds(List<String> tableIds) {
        this.tableIds = new ArrayList<>(tableIds);
    }

    private RelationPath(List<Relation> path, List<String> tableIds, String start, String end) {
        this.path = path;
        this.tableIds = tableIds;
        this.start = start;
        this.end = end;
    }

    /**
     * Needs a non-empty list, since it reads the first element. Table ids are appended to the
     * current tableIds rather than replacing them, so the layout above holds only when this is
     * called on an empty path.
     */
    public void setPath(List<Relation> path) {
        this.path = new ArrayList<>(path);
        Relation first = path.get(0);
        this.start = first.getPrimaryTableId();
        tableIds.add(first.getPrimaryTableId());
        int size = path.size();
        for (Relation relation : path) {
            tableIds.add(relation.getAttachedTableId());
        }
        this.end = path.get(size - 1).getAttachedTableId();
    }

    public List<Relation> getPath() {
        return path;
    }

    public int getLength() {
        return path.size();
    }

    /**
     * The first relation also records its primary table as the start. Nothing checks that a
     * relation's primary table matches the current end.
     */
    public void add(Relation relation) {
        if (path.size() == 0) {
            this.start = relation.getPrimaryTableId();
            tableIds.add(relation.getPrimaryTableId());
        }
        path.add(relation);
        tableIds.add(relation.getAttachedTableId());
        this.end = relation.getAttachedTableId();
    }

    public void add(RelationPath path) {
        List<Relation> relations = path.getPath();
        for (Relation relation : relations) {
            add(relation);
        }
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public void clearAll() {
        path.clear();
        tableIds.clear();
        this.start = null;
        this.end = null;
    }


    public void removeEnd() {
        int size = path.size();
        path.remove(size - 1);
        // Removes by index through the int overload. The last table id sits at position size
        // because tableIds is one longer than path. For example, with path [A→B] and tableIds [A,
        // B], this line removes B and the empty-path branch then removes A.
        tableIds.remove(size);

        if (path.size() == 0) {
            start = null;
            tableIds.remove(0);
            end = null;
        } else {
            end = path.get(path.size() - 1).getAttachedTableId();
        }
    }


    /**
     * The lists are new, but the Relation objects are shared with this path.
     */
    public RelationPath copy() {
        List<Relation> _path = new ArrayList<>(path);
        List<String> _tableIds = new ArrayList<>(this.tableIds);

        return new RelationPath(_path, _tableIds, start, end);
    }


    @Override
    public boolean equals(Object o) {

        return o instanceof RelationPath &&
                AssistUtils.equals(this.path, ((RelationPath) o).path) &&
                AssistUtils.equals(this.tableIds, ((RelationPath) o).tableIds) &&
                AssistUtils.equals(this.start, ((RelationPath) o).start) &&
                AssistUtils.equals(this.end, ((RelationPath) o).end);

    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(path, tableIds, start, end);
    }

    @Override
    public String toString() {
        return "RelationPath{" +
                "path=" + path +
                ", tableIds=" + tableIds +
                ", start='" + start + '\'' +
                ", end='" + end + '\'' +
                '}';
    }
}
