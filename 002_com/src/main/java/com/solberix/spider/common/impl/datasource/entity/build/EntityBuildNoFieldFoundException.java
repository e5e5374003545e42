/*
 * Runtime error raised when a named field does not exist in an entity; every constructor puts the
 * field name at the start of the message.
 */
package com.solberix.spider.common.impl.datasource.entity.build;

import com.solberix.exception.RuntimeEngineException;
import com.fr.general.log.MessageFormatter;

public class EntityBuildNoFieldFoundException extends RuntimeEngineException {
	public EntityBuildNoFieldFoundException(String fieldName, String msg) {
		super("Field：" + fieldName + " is not in entity, message: " + msg);
	}

	public EntityBuildNoFieldFoundException(String fieldName) {
		super("Field：" + fieldName + " is not in entity. ");
	}

	/**
	 * The extra objects are substituted into msg by MessageFormatter before it is appended.
	 */
	public EntityBuildNoFieldFoundException(String fieldname, String msg, Object... objects) {
		super("Field：" + fieldname + " is not in entity. message: " + MessageFormatter.arrayFormat(msg, objects).getMessage());
	}
}
