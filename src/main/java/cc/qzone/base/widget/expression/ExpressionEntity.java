package cc.qzone.base.widget.expression;

/**
 * One emoji: its picture (a drawable id) and the text it stands for, such as "[smile]".
 */
public class ExpressionEntity {

	private int id;
	private String character;

	public ExpressionEntity(int id, String character) {
		this.id = id;
		this.character = character;
	}

	public int getId() {
		return id;
	}

	public String getCharacter() {
		return character;
	}
}
