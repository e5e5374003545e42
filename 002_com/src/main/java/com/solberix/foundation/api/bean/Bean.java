package com.solberix.foundation.api.bean;

import java.io.Serializable;

/**
 * Marks a plain data bean. Beans are serializable, so BeanCloneUtils can copy any of them deeply.
 */
public interface Bean extends Serializable {
}
