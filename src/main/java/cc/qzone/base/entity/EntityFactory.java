/*
 * Builds BaseStruct model objects by reflection: empty, filled from one JSON object, or as a list
 * filled from a JSON array. A single lazily created instance is handed out by getInstance and used
 * by the list containers to make each element. Failures are logged and turn into a null result or
 * a shorter list rather than an exception.
 */
package cc.qzone.base.entity;

import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @name EntityFactory
 * @description   简单工厂模式
 *                ——就像个汽车工厂，不同的东西给你生产汽车
 */
public class EntityFactory implements EntityFactoryInterface{
	
	private static final CommonLog log = LogFactory.createLog("EntityFactory");
	
	private static EntityFactory instance = null;
	
	@Override
	public <T extends BaseStruct> T createEntity(Class<T>  clazz){
		T base = null;
		try {
			// Needs an accessible no-argument constructor on the class; otherwise the exception is
			// logged and null is returned.
			base = (T)Class.forName(clazz.getName()).newInstance();
		} catch (Exception e) {
			log.e(e);
		}
		return base;
	};
	
	@Override
	public <T extends BaseStruct> T createEntity(Class<T> clazz,JSONObject json){
		T base = null;
		try {
			base = (T)Class.forName(clazz.getName()).newInstance();
			// base is already assigned when parsing runs, so if parsing throws, a partly filled
			// object is returned rather than null.
			base.parseDataByJson(json);
		} catch (Exception e) {
			log.e(e);
		}
		return base;
	};
	
	@Override
	public <T extends BaseStruct> List<T> createListEntity(Class<T> clazz,JSONArray jsonArray) {
		List<T> base = new ArrayList<T>();
		try {
			// One bad element ends the loop, so the list holds only the elements before it; e.g. a
			// failure at index 2 of 5 returns two models.
			for (int i = 0; i < jsonArray.length(); i++) {
				T model = (T)Class.forName(clazz.getName()).newInstance();
				model.parseDataByJson(jsonArray.getJSONObject(i));
				base.add(model);
			}
			
		} catch (Exception e) {
			log.e(e);
		}
		return base;
	}

	private EntityFactory(){};
	
	public static EntityFactory getInstance(){
		if(instance == null){
			instance = new EntityFactory();
		}
		return instance;
	}

}
