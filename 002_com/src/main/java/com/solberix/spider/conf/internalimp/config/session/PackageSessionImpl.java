/*
 * Keeps package records in a configuration store keyed by package id, where each record carries a
 * name and a list of table ids. Writes take a lock fetched by namespace, so writers in the same
 * namespace run one at a time, while plain reads go to the store without it. Changes to table
 * membership copy the record's id list, edit the copy, set it back and put the record again so the
 * store holds the new state. delPackage, put, both update methods and deleteTableIdInPackage log
 * and swallow failures. addPackage, addTableIdInPackage, renamePackage and moveTable let their
 * exceptions reach the caller after the lock is released.
 */
package com.solberix.spider.conf.internalimp.config.session;

import com.solberix.exception.NoSuchEntryInfoException;
import com.solberix.lock.FineLockFactory;
import com.solberix.spider.common.api.structure.pack.PackageInfo;
import com.solberix.spider.common.api.structure.store.ConfStore;
import com.solberix.spider.conf.exception.PackageConfigAbsentException;
import com.solberix.spider.conf.exception.PackageConfigDuplicateException;
import com.solberix.spider.conf.structure.config.session.PackageSession;
import com.solberix.utils.CompareUtils;
import com.solberix.utils.data.NullUtils;
import com.fr.log.FineLoggerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;

public class PackageSessionImpl implements PackageSession {
    /**
     * Maps package id to its record, and every read and write in this class goes through it.
     */
    private ConfStore<String, PackageInfo> store;
    /**
     * Serves only as the key for looking up the shared lock.
     */
    private String nameSpace;

    public PackageSessionImpl(ConfStore<String, PackageInfo> store, String nameSpace) {
        this.store = store;
        this.nameSpace = nameSpace;
    }

    @Override
    public void delPackage(String packageId) {
        try {
            getLock().lock();
            if (store.containsKey(packageId)) {
                store.remove(packageId);
            }
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        } finally {
            getLock().unlock();
        }
    }

    @Override
    public PackageInfo getPackageByName(String packageName) {
        // Scans a fresh list of every package and returns the first whose name equals the
        // argument, or null if none does. If two packages share a name, which one wins depends on
        // the store's value order.
        List<PackageInfo> allPackages = getAllPackages();

        for (PackageInfo info : allPackages) {
            if (info.getName().equals(packageName)) {
                return info;
            }
        }
        return null;
    }

    @Override
    public PackageInfo getPackageById(String packageId) {
        // Unlocked read, so it can run while a locked writer is halfway through.
        return store.get(packageId);
    }

    @Override
    public void put(PackageInfo packageInfo) {
        try {
            getLock().lock();
            // Overwrites any record with the same id and does not check names, unlike addPackage.
            store.put(packageInfo.getId(), packageInfo);
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        } finally {
            getLock().unlock();
        }
    }

    @Override
    public void addPackage(PackageInfo packageInfo) throws PackageConfigDuplicateException {
        try {
            getLock().lock();
            // Both duplicate checks and the final put happen inside one lock hold, so two locked
            // writers cannot both pass the checks for the same id or name.
            if (contains(packageInfo.getId())) {
                throw new PackageConfigDuplicateException("package" + packageInfo.getId() + "is exist");
            }
            // Compares the new name against every stored record, so a package whose id is new but
            // whose name is taken is rejected as well.
            boolean nameDuplicate = store.getAll().values().stream()
                    .anyMatch(p -> CompareUtils.isEqual(packageInfo.getName(), p.getName()));
            if (nameDuplicate) {
                throw new PackageConfigDuplicateException("package" + packageInfo.getName() + "is exist");
            }
            // Only reached when neither the id nor the name is already in use. The exception above
            // is not caught here, so the finally block releases the lock and the caller receives
            // it.
            store.put(packageInfo.getId(), packageInfo);
        } finally {
            getLock().unlock();
        }
    }

    @Override
    public boolean contains(String packageId) {
        return store.containsKey(packageId);
    }

    @Override
    public void update(PackageInfo packageInfo) {
        try {
            getLock().lock();
            // Same effect as put: an insert or an overwrite keyed by the record's id.
            store.put(packageInfo.getId(), packageInfo);
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        } finally {
            getLock().unlock();
        }
    }

    @Override
    public void update(List<PackageInfo> packageInfos) {
        try {
            getLock().lock();
            // Collapses the list by id before a single putAll, so a later element with the same id
            // replaces an earlier one. For example, [p1(name A), p1(name B)] stores p1 with name
            // B.
            Map<String, PackageInfo> map = new HashMap<>();
            for (PackageInfo packageInfo : packageInfos) {
                map.put(packageInfo.getId(),packageInfo);
            }
            store.putAll(map);
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        } finally {
            getLock().unlock();
        }
    }

    @Override
    public void refresh() {
    }

    @Override
    public PackageInfo getPackageByEntryInfoId(String entryInfoId) {
        // Returns the first package whose table list contains the id and throws if none does. Runs
        // without the lock.
        Map<String, PackageInfo> all = store.getAll();
        for (Map.Entry<String, PackageInfo> entry : all.entrySet()) {
            if (entry.getValue().getTableIds().contains(entryInfoId)) {
                return entry.getValue();
            }
        }
        throw new NoSuchEntryInfoException(entryInfoId);
    }

    @Override
    public void deleteTableIdInPackage(String packageId, String entryInfoId) {
        try {
            getLock().lock();
            // A missing package throws inside the try, and the catch below only logs it, so the
            // caller sees a normal return and nothing is stored.
            PackageInfo packageInfo = getPackageById(packageId);
            if (NullUtils.isNull(packageInfo)) {
                throw new NoSuchEntryInfoException(entryInfoId);
            }
            removeTableInPackage(entryInfoId, packageInfo);
            // The record was edited in place, and putting it again makes the store take the new
            // table list.
            store.put(packageId, packageInfo);
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        } finally {
            getLock().unlock();
        }

    }

    private void removeTableInPackage(String entryInfoId, PackageInfo packageInfo) {
        List<String> tableIds = packageInfo.getTableIds();
        // Works on a copy and treats a null list as empty. List.remove(Object) drops only the
        // first match, so [a, b, a] minus a gives [b, a].
        List<String> newTableIds = null == tableIds ? new ArrayList<>() : new ArrayList<>(tableIds);
        newTableIds.remove(entryInfoId);
        // Only sets the list on the record; callers must put the record back into the store
        // themselves.
        packageInfo.setTableIds(newTableIds);
    }

    @Override
    public void addTableIdInPackage(String packageId, String entryInfoId) throws PackageConfigAbsentException {
        try {
            getLock().lock();
            PackageInfo packageInfo = getPackageById(packageId);
            if (NullUtils.isNull(packageInfo)) {
                // Unlike the delete counterpart, this exception is not caught, so the caller
                // learns that the package is absent.
                throw new PackageConfigAbsentException(entryInfoId);
            }
            addTableToPacakge(entryInfoId, packageInfo);
            store.put(packageId, packageInfo);
        } finally {
            getLock().unlock();
        }
    }

    private void addTableToPacakge(String entryInfoId, PackageInfo packageInfo) {
        List<String> tableIds = packageInfo.getTableIds();
        // Passing through a HashSet removes duplicates but does not keep order. Adding t1 to [t1,
        // t2] still leaves two ids, in whatever order the set yields.
        Set<String> newTableIds = null == tableIds ? new HashSet<>() : new HashSet<>(tableIds);
        newTableIds.add(entryInfoId);
        packageInfo.setTableIds(new ArrayList<>(newTableIds));
    }

    @Override
    public void renamePackage(String packageId, String newName) throws PackageConfigAbsentException {
        try {
            getLock().lock();
            PackageInfo packageInfo = getPackageById(packageId);
            if (NullUtils.isNull(packageInfo)) {
                throw new PackageConfigAbsentException(packageId);
            }
            // Sets the new name without comparing it to other packages' names.
            packageInfo.setName(newName);
            store.put(packageId, packageInfo);
        } finally {
            getLock().unlock();
        }
    }

    @Override
    public List<PackageInfo> getAllPackages() {
        // Copies the values into a new ArrayList, so adding or removing list elements does not
        // touch the store's map.
        Map<String, PackageInfo> all = store.getAll();
        List<PackageInfo> allList = new ArrayList<>();
        allList.addAll(all.values());
        return allList;
    }

    @Override
    public Map<String, PackageInfo> getAllPackageMap() {
        // Returns whatever map the store gives back, without copying it.
        return store.getAll();
    }

    @Override
    public void moveTable(String tableId, String currentPackageId, String targetPackageId) throws PackageConfigAbsentException {
        try {
            getLock().lock();
            // The source package must exist, otherwise PackageConfigAbsentException is thrown
            // before anything changes.
            PackageInfo currentPackageInfo = assertPackageNotNull(currentPackageId);
            // If the source does not list the table, the call returns without touching either
            // package, and the target is never checked.
            if(currentPackageInfo.getTableIds().contains(tableId)){
                PackageInfo targetPackageInfo = assertPackageNotNull(targetPackageId);
                removeTableInPackage(tableId, currentPackageInfo);
                addTableToPacakge(tableId, targetPackageInfo);
                Map<String, PackageInfo> packageInfoMap = new HashMap<>();
                packageInfoMap.put(currentPackageId, currentPackageInfo);
                packageInfoMap.put(targetPackageId, targetPackageInfo);
                // Writes both edited packages in one putAll, so the table leaves the source and
                // joins the target in the same store call.
                store.putAll(packageInfoMap);
            }
        } finally {
            getLock().unlock();
        }


    }

    private Lock getLock() {
        // lock() and unlock() each fetch the lock separately by namespace, so both calls must
        // resolve to the same lock object.
        return FineLockFactory.INSTANCE.getLock(nameSpace);
    }

    private PackageInfo assertPackageNotNull(String packageId) throws PackageConfigAbsentException {
        // Throws instead of returning null, which lets moveTable assume both packages exist after
        // the checks.
        PackageInfo packageInfo = store.get(packageId);
        if (packageInfo == null) {
            throw new PackageConfigAbsentException(packageId);
        }
        return packageInfo;
    }

}
