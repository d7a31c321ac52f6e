/*
 * Sends the game role's id, name, level and zone to the UC SDK as JSON under the key
 * loginGameRole.
 */
package com.torberio.game.proxy;

import android.util.Log;

import cn.uc.gamesdk.UCGameSDK;

import org.json.JSONObject;

public class XMRoleDataListenerImpl implements XMRoleDataListener {


	@Override
	public void setXMRoleData(String roleId, String roleName, String roleLevel,
			String zoneId, String zoneName) {
	        Log.i("XM","roleId="+roleId);
		try{
		    JSONObject jsonExData = new JSONObject();
		    jsonExData.put("roleId", roleId);
		    jsonExData.put("roleName", roleName);
		    jsonExData.put("roleLevel",roleLevel);
		    jsonExData.put("zoneId",zoneId);
		    jsonExData.put("zoneName",zoneName);
		    // Any exception from building the JSON or submitting it is caught and discarded
		    // without logging.
		    UCGameSDK.defaultSDK().submitExtendData("loginGameRole",jsonExData);
		}catch(Exception e){}
	}
}
