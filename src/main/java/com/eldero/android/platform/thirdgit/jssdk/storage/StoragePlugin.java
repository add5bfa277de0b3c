/*
 * Exposes a small key-value store to JavaScript on top of SharedPrefsUtil, keyed by the string in
 * the first argument. execute saves the callback and dispatches to setItem, getItem or removeItem.
 * Only getItem answers the callback; the other actions, and unrecognized ones, return true with no
 * result.
 */
package com.eldero.android.platform.thirdgit.jssdk.storage;

import com.eldero.android.platform.utils.SharedPrefsUtil;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class StoragePlugin extends CordovaPlugin {
	private CallbackContext callbackContext;

	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) throws JSONException {
		this.callbackContext = callbackContext;
		// Each test passes when action is a suffix of the literal, and the branches are tried in
		// this order.
		if ("setItem".endsWith(action)) {
			// args.get(1) keeps the JSON type of the value, so a number, boolean or nested object
			// reaches SharedPrefsUtil.put unchanged.
			setItem(args.getString(0), args.get(1));
		} else if ("getItem".endsWith(action)) {
			getItem(args.getString(0));
		} else if ("removeItem".endsWith(action)) {
			removeItem(args.getString(0));
		}
		return true;
	}

	/**
	 * setItem
	 * @param key
	 * @param value
	 */
    private void setItem(String key, Object value){
    	SharedPrefsUtil.put(cordova.getActivity(), key, value);
    }

	/**
	 * getItem
	 * @param argument
	 */
	private void getItem(String argument){
		// The cast assumes the stored value is a String; an empty string is passed as the default
		// for an absent key.
		String item  = (String) SharedPrefsUtil.get(cordova.getActivity(), argument, "");
		callbackContext.success(item);
	}

	/**
	 * removeItem
	 * @param argument
	 */
	private void removeItem(String argument){
		SharedPrefsUtil.remove(cordova.getActivity(), argument);
	}
}
