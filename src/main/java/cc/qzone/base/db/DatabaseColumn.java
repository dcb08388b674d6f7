package cc.qzone.base.db;

import android.net.Uri;
import android.provider.BaseColumns;

import java.util.Map;

/**
 * A table of the older screens' database: its name, content Uri and columns with their SQL types.
 */
public abstract class DatabaseColumn implements BaseColumns {

	public abstract String getTableName();

	public abstract Uri getTableContent();

	protected abstract Map<String, String> getTableMap();

	/** The CREATE TABLE statement built from the columns. */
	public String getTableCreateSql() {
		StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(getTableName()).append(" (");
		boolean first = true;
		for (Map.Entry<String, String> column : getTableMap().entrySet()) {
			if (!first) {
				sb.append(", ");
			}
			sb.append(column.getKey()).append(' ').append(column.getValue());
			first = false;
		}
		return sb.append(')').toString();
	}
}
