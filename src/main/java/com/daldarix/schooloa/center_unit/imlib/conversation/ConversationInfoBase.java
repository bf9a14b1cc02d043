/*
 * Abstract base that implements ConversationInfo but declares no members of its own.
 */
package com.daldarix.schooloa.center_unit.imlib.conversation;

public abstract class ConversationInfoBase implements ConversationInfo {
}
