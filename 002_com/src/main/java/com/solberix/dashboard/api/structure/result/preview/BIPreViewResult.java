package com.solberix.dashboard.api.structure.result.preview;

/**
 * What a widget shows when previewed: the engine result of the widget turned into the structure
 * its kind of widget is drawn from, sent as JSON.
 */
public interface BIPreViewResult {
}
