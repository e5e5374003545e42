package com.solberix.dashboard.impl.widget.executor;

import com.solberix.foundation.api.structure.result.BIComplexGroupResult;
import com.solberix.foundation.api.structure.result.BICrossLeftNode;
import com.solberix.foundation.api.structure.result.BICrossNode;
import com.solberix.foundation.api.structure.result.BICrossTableResult;
import com.solberix.foundation.api.structure.result.BIDetailCell;
import com.solberix.foundation.api.structure.result.BIDetailResult;
import com.solberix.foundation.api.structure.result.BIGroupNode;
import com.solberix.foundation.api.structure.result.BINumberDetailResult;
import com.solberix.foundation.api.structure.result.BIStringControlDetailResult;
import com.solberix.foundation.api.structure.result.BITableResult;
import com.solberix.foundation.api.structure.result.NumberControlResult;
import com.solberix.foundation.api.structure.result.StringControlResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * The results the widget executor computes, all in one page.
 */
final class WidgetResults {

    private WidgetResults() {
    }

    static class TableResult implements BITableResult {
        private final BIGroupNode node;

        TableResult(BIGroupNode node) {
            this.node = node;
        }

        @Override
        public BIGroupNode getNode() {
            return node;
        }

        @Override
        public boolean hasNextPage() {
            return false;
        }

        @Override
        public boolean hasPreviousPage() {
            return false;
        }

        @Override
        public ResultType getResultType() {
            return ResultType.BIGROUP;
        }
    }

    static class CrossResult implements BICrossTableResult, BICrossNode {
        private final BICrossLeftNode left;
        private final BIGroupNode top;

        CrossResult(BICrossLeftNode left, BIGroupNode top) {
            this.left = left;
            this.top = top;
        }

        @Override
        public BICrossNode getNode() {
            return this;
        }

        @Override
        public BICrossLeftNode getCrossLeftNode() {
            return left;
        }

        @Override
        public BIGroupNode getTop() {
            return top;
        }

        @Override
        public boolean needIgnore() {
            return false;
        }

        @Override
        public boolean hasHorizontalNextPage() {
            return false;
        }

        @Override
        public boolean hasHorizontalPreviousPage() {
            return false;
        }

        @Override
        public boolean hasVerticalNextPage() {
            return false;
        }

        @Override
        public boolean hasVerticalPreviousPage() {
            return false;
        }

        @Override
        public ResultType getResultType() {
            return ResultType.BICROSS;
        }
    }

    static class ComplexGroupResult implements BIComplexGroupResult {
        private final Map<String, BIGroupNode> nodes = new LinkedHashMap<>();
        private Map<String, String> errorMap = new HashMap<>();

        void putNode(String id, BIGroupNode node) {
            nodes.put(id, node);
        }

        @Override
        public int size() {
            return nodes.size();
        }

        @Override
        public BIGroupNode getNode(String id) {
            return nodes.get(id);
        }

        @Override
        public Map<String, BIGroupNode> getNodes() {
            return nodes;
        }

        @Override
        public Map<String, String> getErrorMap() {
            return errorMap;
        }

        @Override
        public void setErrorMap(Map<String, String> errorMap) {
            this.errorMap = errorMap;
        }

        @Override
        public ResultType getResultType() {
            return ResultType.BICOMPLEXGROUP;
        }
    }

    static class DetailResult implements BIDetailResult {
        private final List<List<Object>> rows;
        private final int columnSize;
        private int next;

        DetailResult(List<List<Object>> rows, int columnSize) {
            this.rows = rows;
            this.columnSize = columnSize;
        }

        @Override
        public int rowSize() {
            return rows.size();
        }

        @Override
        public int columnSize() {
            return columnSize;
        }

        @Override
        public boolean hasNextPage() {
            return false;
        }

        @Override
        public boolean hasPreviousPage() {
            return false;
        }

        @Override
        public int totalRowSize() {
            return rows.size();
        }

        @Override
        public boolean hasNext() {
            return next < rows.size();
        }

        @Override
        public List<BIDetailCell> next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            List<BIDetailCell> cells = new ArrayList<>();
            for (Object value : rows.get(next++)) {
                cells.add(new Cell(value));
            }
            return cells;
        }

        @Override
        public ResultType getResultType() {
            return ResultType.DETAIL;
        }
    }

    static class Cell implements BIDetailCell {
        private final Object data;

        Cell(Object data) {
            this.data = data;
        }

        @Override
        public Object getData() {
            return data;
        }
    }
    /**
     * The values a string control offers, all on one page.
     */
    static class StringControlDetailResult implements BIStringControlDetailResult {
        private final StringControlResult result = new StringControlResult();

        StringControlDetailResult(List<String> values) {
            result.setValue(values);
            result.setHasNext(false);
        }

        @Override
        public int rowSize() {
            return result.getValue().size();
        }

        @Override
        public StringControlResult getResult() {
            return result;
        }

        @Override
        public ResultType getResultType() {
            return ResultType.STRING;
        }
    }

    /**
     * The values a number control offers, all on one page.
     */
    static class NumberDetailResult implements BINumberDetailResult {
        private final NumberControlResult result = new NumberControlResult();

        NumberDetailResult(List<String> values) {
            result.setValue(values);
            result.setHasNext(false);
        }

        @Override
        public int rowSize() {
            return result.getValue().size();
        }

        @Override
        public NumberControlResult getResult() {
            return result;
        }

        @Override
        public ResultType getResultType() {
            return ResultType.STRING;
        }
    }
}
