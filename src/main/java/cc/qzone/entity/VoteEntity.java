package cc.qzone.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Reply to a like or dislike vote: the message shown to the user.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VoteEntity {

	public String msg;
}
