/*
 * Generic holder that tags a search result of any type T with an id and a name; equality and hash
 * use all three fields, relying on T's own equals and hashCode for the result.
 */
package com.solberix.burger.api.bean.configuration.search;

import java.io.Serializable;
import java.util.Objects;

/**
 * The search result of one engine, by the engine's id and shown name.
 */
public class SearchEngineGroupBean<T> implements Serializable {

    private String id;
    private String name;
    private T searchResult;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public T getSearchResult() {
        return searchResult;
    }

    public void setSearchResult(T searchResult) {
        this.searchResult = searchResult;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // The wildcard cast is needed because type arguments are erased at run time, so beans
        // declared with different T can still be equal when the held values are equal.
        SearchEngineGroupBean<?> that = (SearchEngineGroupBean<?>) o;
        return Objects.equals(id, that.id)
                && Objects.equals(name, that.name)
                && Objects.equals(searchResult, that.searchResult);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, searchResult);
    }
}
