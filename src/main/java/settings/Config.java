package settings;

import model.petri.MessagePostType;

/**
 * Fixed values of the interpreter file.
 */
public class Config {

	/**
	 * The code of a post type in the interpreter file: negative, so it never meets a message id,
	 * and distinct for each type (None -1, Notice -2 ...).
	 */
	public static long systemMessageCode(MessagePostType postType) {
		return -1 - postType.ordinal();
	}
}
