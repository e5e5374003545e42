/*
 * Lets callers compute a result of type T per job kind, with one visit overload for each of three
 * load job classes.
 */
package com.solberix.update.impl.schedule.meta;

import com.fr.engine.distribute.local.scheduler.job.GlobalTableLoadJob;
import com.fr.engine.distribute.local.scheduler.job.PackageLoadJob;
import com.fr.engine.distribute.local.scheduler.job.TableLoadJob;

public interface CustomJobVisitor<T> {
    T visit(GlobalTableLoadJob job);

    T visit(PackageLoadJob job);

    T visit(TableLoadJob job);
}
