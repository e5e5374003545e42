/*
 * An Entity that can itself be left-joined onto another entity.
 */
package com.solberix.api.dsl;

import com.solberix.api.criterion.entity.Entity;

public interface JoinEntity extends JoinStep ,Entity{
}
