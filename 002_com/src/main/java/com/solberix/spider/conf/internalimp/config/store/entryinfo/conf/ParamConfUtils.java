/*
 * Translates parameter maps between configuration beans and runtime Param objects in both
 * directions. When reading, toParamMap turns each DirectParamImplConf into a ParamImpl through an
 * instanceof chain over the value conf subtypes, and toParamMapFromParamConfMap builds params from
 * DirectParamConf type codes and raw values via ParamHelper. When writing, toParamMapConf builds
 * DirectParamImplConf beans and converts each value with a visitor enum. A new value kind
 * therefore needs a branch in the chain and a visit method together.
 */
package com.solberix.spider.conf.internalimp.config.store.entryinfo.conf;

import com.solberix.common.internalimp.config.conf.entryinfo.DirectParamConf;
import com.solberix.common.internalimp.config.conf.entryinfo.parameter.DirectDynamicDateParameterValueConf;
import com.solberix.common.internalimp.config.conf.entryinfo.parameter.DirectEmptyDateParameterValueConf;
import com.solberix.common.internalimp.config.conf.entryinfo.parameter.DirectNumberParameterValueConf;
import com.solberix.common.internalimp.config.conf.entryinfo.parameter.DirectParamImplConf;
import com.solberix.common.internalimp.config.conf.entryinfo.parameter.DirectParameterValueConf;
import com.solberix.common.internalimp.config.conf.entryinfo.parameter.DirectStaticDateParameterValueConf;
import com.solberix.common.internalimp.config.conf.entryinfo.parameter.DirectStringParameterValueConf;
import com.solberix.spider.common.api.structure.value.DynamicDateParameterValue;
import com.solberix.spider.common.api.structure.value.EmptyDateParameterValue;
import com.solberix.spider.common.api.structure.value.NumberParameterValue;
import com.solberix.spider.common.api.structure.value.ParameterValue;
import com.solberix.spider.common.api.structure.value.ParameterValueVisitor;
import com.solberix.spider.common.api.structure.value.StaticDateParameterValue;
import com.solberix.spider.common.api.structure.value.StringParameterValue;
import com.solberix.spider.common.api.structure.variable.parameter.Param;
import com.solberix.spider.common.api.structure.variable.parameter.ParamHelper;
import com.solberix.spider.common.api.structure.variable.parameter.ParamImpl;
import com.solberix.spider.common.api.structure.variable.parameter.ParamParseType;
import com.solberix.spider.common.api.structure.variable.parameter.ParamType;
import com.solberix.utils.data.NullUtils;
import com.fr.log.FineLoggerFactory;

import java.util.HashMap;
import java.util.Map;

public class ParamConfUtils {

	/**
	 * Returns null for a null map, and otherwise a new HashMap with the same keys. A value conf of
	 * an unknown subtype makes the whole call throw IllegalArgumentException, unlike
	 * toParamMapFromParamConfMap, which skips bad entries.
	 */
	public static Map<String, Param> toParamMap(Map<String, DirectParamImplConf> paramConfMap) {
		if (NullUtils.isNull(paramConfMap)) {
			return null;
		}
		Map<String, Param> paramMap = new HashMap<>();
		for (Map.Entry<String, DirectParamImplConf> entry : paramConfMap.entrySet()) {
			paramMap.put(entry.getKey(), toDirectParam(entry.getValue()));
		}
		return paramMap;
	}

	private static ParamImpl toDirectParam(DirectParamImplConf directParamImplConf) {
		DirectParameterValueConf valueConf = directParamImplConf.getParamValue();
		// A param with no value conf keeps a null value instead of failing.
		ParameterValue parameterValue = NullUtils.isNull(valueConf) ? null : toDirectParameterValue(valueConf);
		return ParamImpl.create(
				directParamImplConf.getName(),
				ParamParseType.create(directParamImplConf.getParseType()),
				parameterValue);
	}

	/**
	 * Maps each value conf subtype to its runtime value by copying its fields. The empty-date case
	 * has no fields, and any other subtype is rejected.
	 */
	private static ParameterValue toDirectParameterValue(DirectParameterValueConf valueConf) {
		if (valueConf instanceof DirectDynamicDateParameterValueConf) {
			DirectDynamicDateParameterValueConf dynamicDateParameterValueConf = (DirectDynamicDateParameterValueConf) valueConf;
			return DynamicDateParameterValue.create(
					dynamicDateParameterValueConf.getYear(),
					dynamicDateParameterValueConf.getMonth(),
					dynamicDateParameterValueConf.getDay(),
					dynamicDateParameterValueConf.getQuarter(),
					dynamicDateParameterValueConf.getWeek(),
					dynamicDateParameterValueConf.getWorkDay(),
					dynamicDateParameterValueConf.getPosition());
		} else if (valueConf instanceof DirectEmptyDateParameterValueConf) {
			return new EmptyDateParameterValue();
		} else if (valueConf instanceof DirectNumberParameterValueConf) {
			return NumberParameterValue.create(((DirectNumberParameterValueConf) valueConf).getValue());
		} else if (valueConf instanceof DirectStaticDateParameterValueConf) {
			DirectStaticDateParameterValueConf staticDateParameterValueConf = (DirectStaticDateParameterValueConf) valueConf;
			return StaticDateParameterValue.create(
					staticDateParameterValueConf.getYear(),
					staticDateParameterValueConf.getMonth(),
					staticDateParameterValueConf.getDay());
		} else if (valueConf instanceof DirectStringParameterValueConf) {
			return StringParameterValue.create(((DirectStringParameterValueConf) valueConf).getValue());
		} else {
			throw new IllegalArgumentException("illegal parameter value conf found");
		}

	}

	/**
	 * Each entry is parsed on its own inside try/catch, so a failure is logged and that key is
	 * left out. For example, three entries where one throws give a map of two.
	 */
	public static Map<String, Param> toParamMapFromParamConfMap(Map<String, DirectParamConf> paramConfMap) {
		if (NullUtils.isNull(paramConfMap)) {
			return null;
		}
		Map<String, Param> paramMap = new HashMap<>();
		for (Map.Entry<String, DirectParamConf> entry : paramConfMap.entrySet()) {
			try {
				ParamImpl param = parseDirectParamFromOldConf(entry.getValue());
				paramMap.put(entry.getKey(), param);
			} catch (Exception e) {
				FineLoggerFactory.getLogger().error("parameter parse error", e);
			}
		}
		return paramMap;
	}

	private static ParamImpl parseDirectParamFromOldConf(DirectParamConf paramConf) {
		// The stored type code selects the ParamType, which tells ParamHelper how to read the
		// untyped stored value.
		ParamType paramType = ParamType.create(paramConf.getType());
		Object value = paramConf.getValue();
		ParameterValue parameterValue = ParamHelper.getDirectParameterValue(paramType, value);
		ParamParseType parseType = ParamParseType.create(paramConf.getParseType());
		return ParamImpl.create(
				paramConf.getName(),
				parseType,
				parameterValue);
	}

	/**
	 * Inverse of toParamMap: returns null for null input, and otherwise a new HashMap keyed as the
	 * input.
	 */
	public static Map<String, DirectParamImplConf> toParamMapConf(Map<String, Param> paramMap) {
		if (NullUtils.isNull(paramMap)) {
			return null;
		}
		Map<String, DirectParamImplConf> paramConfMap = new HashMap<>();
		for (Map.Entry<String, Param> entry : paramMap.entrySet()) {
			paramConfMap.put(entry.getKey(), createDirectParam(entry.getValue()));
		}
		return paramConfMap;
	}

	private static DirectParamImplConf createDirectParam(Param value) {
		DirectParamImplConf conf = new DirectParamImplConf();
		conf.setName(value.getName());
		// getParseType() is used without a null check, so every Param passed in must have a parse
		// type or this throws NullPointerException.
		conf.setParseType(value.getParseType().getValue());
		ParameterValue parameterValue = value.getParameterValue();
		// A null value leaves paramValue unset, which toDirectParam later reads back as a param
		// with a null value.
		if (parameterValue != null) {
			// The value's accept call selects one of the visit overloads below, each of which
			// builds the matching conf subtype.
			DirectParameterValueConf valueConf = parameterValue.accept(ParameterValueConfTransVisitor.INSTANCE);
			conf.setParamValue(valueConf);
		}
		return conf;
	}

	/**
	 * Stateless singleton visitor. Each visit mirrors a branch of toDirectParameterValue and
	 * copies the same fields into a new conf bean.
	 */
	private enum ParameterValueConfTransVisitor implements ParameterValueVisitor<DirectParameterValueConf> {

		INSTANCE;

		@Override
		public DirectParameterValueConf visit(DynamicDateParameterValue value) {
			// Dynamic dates keep all seven fields, the same ones toDirectParameterValue passes to
			// DynamicDateParameterValue.create.
			DirectDynamicDateParameterValueConf conf = new DirectDynamicDateParameterValueConf();
			conf.setYear(value.getYear());
			conf.setMonth(value.getMonth());
			conf.setDay(value.getDay());
			conf.setQuarter(value.getQuarter());
			conf.setWeek(value.getWeek());
			conf.setWorkDay(value.getWorkDay());
			conf.setPosition(value.getPosition());
			return conf;
		}

		@Override
		public DirectParameterValueConf visit(StaticDateParameterValue value) {
			DirectStaticDateParameterValueConf conf = new DirectStaticDateParameterValueConf();
			conf.setYear(value.getYear());
			conf.setMonth(value.getMonth());
			conf.setDay(value.getDay());
			return conf;
		}

		@Override
		public DirectParameterValueConf visit(EmptyDateParameterValue value) {
			// Empty-date values carry no data, so only the marker type is recorded.
			return new DirectEmptyDateParameterValueConf();
		}

		@Override
		public DirectParameterValueConf visit(StringParameterValue value) {
			DirectStringParameterValueConf conf = new DirectStringParameterValueConf();
			conf.setValue(value.getValue());
			return conf;
		}

		@Override
		public DirectParameterValueConf visit(NumberParameterValue value) {
			DirectNumberParameterValueConf conf = new DirectNumberParameterValueConf();
			conf.setValue(value.getValue());
			return conf;
		}
	}
}
