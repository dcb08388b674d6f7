/*
 * Declares the three ways to obtain BaseStruct models from a class token: blank, parsed from a
 * JSON object, or parsed element by element from a JSON array.
 */
package cc.qzone.base.entity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @name EntityFactoryInterface
 * @description   EntityFactory 接口
 *                
 */
public interface EntityFactoryInterface {

	public <T extends BaseStruct>T createEntity(Class<T>  clazz);

	public <T extends BaseStruct>T createEntity(Class<T> clazz,JSONObject json);

	public <T extends BaseStruct> List<T> createListEntity(Class<T> clazz,JSONArray jsonArray);

}
