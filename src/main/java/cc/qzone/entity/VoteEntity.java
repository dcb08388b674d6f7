package cc.qzone.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Reply to a like or dislike vote: its status and the message shown to the user.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VoteEntity {

	public int status;
	public String msg;
}
