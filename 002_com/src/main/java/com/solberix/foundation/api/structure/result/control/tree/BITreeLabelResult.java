/*
 * Tree label result giving items and values, each as a list of string lists.
 */
package com.solberix.foundation.api.structure.result.control.tree;

import com.solberix.foundation.api.structure.result.BIResult;

import java.util.List;

public interface BITreeLabelResult extends BIResult {
    List<List<String>> getItems();
    List<List<String>> getValues();
}
