// Stand-in for the report platform's com.fr.config.ServerPreferenceConfig: server preferences held in memory.
package com.fr.config;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;

public class ServerPreferenceConfig extends DefaultConfiguration {

    private final Conf<DayOfWeek> firstDayOfWeek = Holders.obj(DayOfWeek.MONDAY, DayOfWeek.class);

    public static ServerPreferenceConfig getInstance() {
        return ConfigContext.getConfigInstance(ServerPreferenceConfig.class);
    }

    public DayOfWeek getFirstDayOfWeek() {
        return firstDayOfWeek.get();
    }

    public void setFirstDayOfWeek(DayOfWeek day) {
        firstDayOfWeek.set(day);
    }
}
