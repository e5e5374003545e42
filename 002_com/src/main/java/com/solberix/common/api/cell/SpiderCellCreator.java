package com.solberix.common.api.cell;

import com.solberix.common.api.cell.user.UserCellProvider;
import com.solberix.common.impl.cell.conf.ConfPackageCell;
import com.solberix.common.impl.cell.conf.ConfTableCell;
import com.solberix.common.impl.cell.user.platform.PlatformUserCellProvider;

/**
 * Hands out the engine's cells. Unless others are registered (a whole provider, or cells one by
 * one), packages and tables are those of the business configuration kept by ConfManager, and users
 * and their authorities those of the report platform.
 */
public class SpiderCellCreator {
    /**
     * Volatile, so a cell set by one thread is seen by others. The lazy getters below check these
     * fields twice, once before and once inside the lock.
     */
    private static volatile PackageCell packageCell;
    private static volatile TableCell tableCell;
    private static volatile UserCellProvider userCellProvider;
    private static volatile SpiderCellProvider registeredProvider;

    /**
     * Used only while no whole provider is registered. Each cell is built on first use unless one
     * was registered before, and registering one later replaces it.
     */
    private static final SpiderCellProvider DEFAULT_PROVIDER = new SpiderCellProvider() {
        @Override
        public PackageCell packageCell() {
            if (packageCell == null) {
                synchronized (SpiderCellCreator.class) {
                    if (packageCell == null) {
                        packageCell = new ConfPackageCell();
                    }
                }
            }
            return packageCell;
        }

        @Override
        public TableCell tableCell() {
            if (tableCell == null) {
                synchronized (SpiderCellCreator.class) {
                    if (tableCell == null) {
                        tableCell = new ConfTableCell();
                    }
                }
            }
            return tableCell;
        }

        @Override
        public UserCellProvider userCellProvider() {
            // Reads the field once into a local, so the value checked is the value returned even
            // if registerUserCellProvider runs in between.
            UserCellProvider provider = userCellProvider;
            if (provider == null) {
                synchronized (SpiderCellCreator.class) {
                    if (userCellProvider == null) {
                        userCellProvider = new PlatformUserCellProvider();
                    }
                    provider = userCellProvider;
                }
            }
            return provider;
        }
    };

    private SpiderCellCreator() {
    }

    /**
     * The provider registered with registerCellProvider, else the one made of the cells
     * registered one by one.
     */
    public static SpiderCellProvider getCellProvider() {
        SpiderCellProvider provider = registeredProvider;
        return provider == null ? DEFAULT_PROVIDER : provider;
    }

    /**
     * Takes precedence over all cells registered one by one. Passing null falls back to the
     * default provider.
     */
    public static void registerCellProvider(SpiderCellProvider provider) {
        registeredProvider = provider;
    }

    /**
     * Takes effect only through the default provider, that is while no whole provider is
     * registered. Null makes the next call build the default cell again.
     */
    public static void registerPackageCell(PackageCell cell) {
        packageCell = cell;
    }

    public static void registerTableCell(TableCell cell) {
        tableCell = cell;
    }

    public static void registerUserCellProvider(UserCellProvider provider) {
        userCellProvider = provider;
    }
}
