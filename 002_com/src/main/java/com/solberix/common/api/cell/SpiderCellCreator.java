package com.solberix.common.api.cell;

import com.solberix.common.api.cell.user.UserCellProvider;
import com.solberix.common.impl.cell.user.platform.PlatformUserCellProvider;

/**
 * Hands out the engine's cells. The engine's start registers the package and table cells (or a
 * whole provider); users and their authorities come from the report platform unless another user
 * cell provider is registered. Asking for a cell that was never registered fails at once instead
 * of handing out null.
 */
public class SpiderCellCreator {
    private static volatile PackageCell packageCell;
    private static volatile TableCell tableCell;
    private static volatile UserCellProvider userCellProvider;
    private static volatile SpiderCellProvider registeredProvider;

    private static final SpiderCellProvider DEFAULT_PROVIDER = new SpiderCellProvider() {
        @Override
        public PackageCell packageCell() {
            return registered(packageCell, "package");
        }

        @Override
        public TableCell tableCell() {
            return registered(tableCell, "table");
        }

        @Override
        public UserCellProvider userCellProvider() {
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

    public static void registerCellProvider(SpiderCellProvider provider) {
        registeredProvider = provider;
    }

    public static void registerPackageCell(PackageCell cell) {
        packageCell = cell;
    }

    public static void registerTableCell(TableCell cell) {
        tableCell = cell;
    }

    public static void registerUserCellProvider(UserCellProvider provider) {
        userCellProvider = provider;
    }

    private static <T> T registered(T cell, String name) {
        if (cell == null) {
            throw new IllegalStateException("no " + name + " cell is registered");
        }
        return cell;
    }
}
