// Stand-in for the report platform's com.fr.log.message.AbstractMessage_: the static metamodel base of log messages.
package com.fr.log.message;

public abstract class AbstractMessage_ {
}
