/*
 * Lazily created singleton that maps each ParamParseType to a translate strategy and returns a
 * default strategy for any type with no registered entry.
 */
package com.solberix.spider.common.api.structure.variable.parameter.strategy;

import com.solberix.spider.common.api.structure.variable.parameter.ParamParseType;
import com.solberix.spider.common.impl.structure.variable.parameter.strategy.DefaultParamValueTranslateStrategy;
import com.solberix.spider.common.impl.structure.variable.parameter.strategy.HanaMultiParamValueTranslateStrategy;
import com.solberix.spider.common.impl.structure.variable.parameter.strategy.HanaSingleParamValueTranslateStrategy;

import java.util.HashMap;
import java.util.Map;

public class ParamValueTranslateStrategyFactory {
	/**
	 * volatile lets the double-checked lock in getInstance publish a fully constructed instance to
	 * other threads.
	 */
	private static volatile ParamValueTranslateStrategyFactory INSTANCE = null;

	private ParamValueTranslateStrategy defaultStrategy;

	private Map<ParamParseType, ParamValueTranslateStrategy> strategyMap;

	/**
	 * The default strategy is kept outside the map; the two registered strategies are keyed by
	 * whatever getType each returns.
	 */
	private ParamValueTranslateStrategyFactory() {
		this.defaultStrategy = new DefaultParamValueTranslateStrategy();
		this.strategyMap = new HashMap<>();
		addStrategy(new HanaSingleParamValueTranslateStrategy());
		addStrategy(new HanaMultiParamValueTranslateStrategy());
	}

	public static ParamValueTranslateStrategyFactory getInstance() {
		if (INSTANCE == null) {
			synchronized (ParamValueTranslateStrategyFactory.class) {
				if (INSTANCE == null) {
					INSTANCE = new ParamValueTranslateStrategyFactory();
				}
			}
		}
		return INSTANCE;
	}

	public ParamValueTranslateStrategy getStrategy(ParamParseType parseType) {
		// A type absent from the map, including null, gets defaultStrategy.
		if (strategyMap.containsKey(parseType)) {
			return strategyMap.get(parseType);
		}
		return defaultStrategy;
	}

	public ParamValueTranslateStrategy getDefaultStrategy() {
		return defaultStrategy;
	}

	public void addStrategy(ParamValueTranslateStrategy strategy) {
		// A strategy whose type is already present replaces the earlier one.
		strategyMap.put(strategy.getType(), strategy);
	}
}
