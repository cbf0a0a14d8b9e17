package ms.fw.server.util;

import java.lang.reflect.Type;
import java.util.List;

import com.google.gson.Gson;

/**
 * JSON conversions on Gson, shared by the service clients and the Android app.
 */
public class Jsonutil {

	private static final Gson gson = new Gson();

	public static <T> T fromJsonToObj(String json, Class<T> clazz) {
		return gson.fromJson(json, clazz);
	}

	/**
	 * type is a collection type made with a TypeToken; Gson builds an ArrayList for it.
	 */
	public static <T> List<T> fromJsonToList(String json, Type type) {
		return gson.fromJson(json, type);
	}

	public static String toJsonObj(Object obj) {
		return gson.toJson(obj);
	}
}
