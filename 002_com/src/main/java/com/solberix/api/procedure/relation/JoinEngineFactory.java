/*
 * Shared registry that maps an engine-type number to a JoinEngine, with SPIDER and DIRECT as
 * predefined keys.
 */
package com.solberix.api.procedure.relation;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class JoinEngineFactory {
    public static final int SPIDER = 0;
    public static final int DIRECT = 1;
    private static JoinEngineFactory instance = new JoinEngineFactory();

    public static JoinEngineFactory getInstance() {
        return instance;
    }

    private Map<Integer,JoinEngine> store = new ConcurrentHashMap<>();

    /**
     * A later registration for the same type replaces the earlier one; ConcurrentHashMap rejects a
     * null engine.
     */
    public void register(int engineType,JoinEngine joinEngine){
        store.put(engineType, joinEngine);
    }

    /**
     * Returns null for a type that was never registered.
     */
    public JoinEngine getJoinEngine(int engineType){
        return store.get(engineType);
    }
}
