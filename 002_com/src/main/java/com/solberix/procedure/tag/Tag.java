/*
 * Holds a read-only set of tag strings. add builds a new Tag from the set union and remove from
 * the set difference, and contains checks that every given string is present.
 */
package com.solberix.procedure.tag;

import com.solberix.utils.StringUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class Tag {
    private final Set<String> tagSet;

    public Tag(Set<String> tagList) {
        // The constructor wraps the set as a read-only view. The make methods pass it a fresh
        // HashSet, so no outside reference to that set remains.
        this.tagSet = Collections.unmodifiableSet(tagList);
    }

    public static Tag make() {
        return new Tag(new HashSet<>());
    }

    public static Tag make(String... tags) {
        Set<String> tagList = new HashSet<>();
        Collections.addAll(tagList, tags);
        return new Tag(tagList);
    }

    public static Tag make(Set<String> tagSet) {
        Set<String> tagList = new HashSet<>(tagSet);
        return new Tag(tagList);
    }

    public Tag add(Tag tag) {
        Set<String> tagSet = new HashSet<>(this.tagSet);
        tagSet.addAll(tag.tagSet);
        return make(tagSet);
    }

    public boolean contains(Tag tag) {
        // This is a subset test: a Tag of {a,b} contains "a", and any Tag contains an empty Tag.
        return this.tagSet.containsAll(tag.tagSet);
    }

    public boolean contains(String... tags) {
        return contains(make(tags));
    }

    public Tag remove(Tag tag) {
        HashSet<String> tagSet = new HashSet<>(this.tagSet);
        tagSet.removeAll(tag.tagSet);
        return make(tagSet);
    }

    @Override
    public String toString() {
        String[] array = new String[tagSet.size()];
        // Element order follows HashSet iteration, not insertion order.
        return StringUtils.join(",", tagSet.toArray(array));
    }
}
