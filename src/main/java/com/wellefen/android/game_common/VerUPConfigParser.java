/*
 * Collects the trimmed text of each server element of an XML asset, in document order, into a
 * list. A shared cursor then walks that list, so a caller can try one entry after another.
 * LoadConfig clears the list and puts the cursor back at 0 before it parses. The other methods
 * move or read the cursor without changing the list.
 */
package com.wellefen.android.game_common;

import android.content.Context;
import android.util.Xml;

import com.wellefen.android.util.Log;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;

// reads the update servers (host:port, in order) from <server> elements of an asset
public class VerUPConfigParser {
	public static final String LOG_TAG = "+++ VerUPConfigParser +++";
	
	public static final String TAG_SERVER = "server";
	
	private ArrayList<String> m_IPConfigList = new ArrayList<String>();
	private int m_nIndex = 0;
	
	
	/**
	 * Returns 0 on success and -1 when the asset can't be opened or parsed; after a failure the
	 * list keeps any entries read before the error.
	 */
	public int LoadConfig(Context context, String strAssetPath){
		m_IPConfigList.clear();
		m_nIndex = 0;
		
		try(InputStream in = context.getAssets().open(strAssetPath)){
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			
			for(int nEvent = parser.getEventType(); nEvent != XmlPullParser.END_DOCUMENT; nEvent = parser.next()){
				if(nEvent == XmlPullParser.START_TAG && TAG_SERVER.equals(parser.getName())){
					m_IPConfigList.add(parser.nextText().trim());
				}
			}
		}catch(Exception e){
			Log.e(LOG_TAG, "LoadConfig >> " + strAssetPath + " > " + e.toString());
			return -1;
		}
		
		Log.e(LOG_TAG, "LoadConfig >> " + m_IPConfigList.toString());
		return 0;
	}
	
	public void ResetIndex(){
		m_nIndex = 0;
	}
	public void NextIndex(){
		m_nIndex++;
	}
	/**
	 * True on the last entry, not only past it. With 2 entries it turns true at index 1. With an
	 * empty list it is true at once, since 0 >= -1.
	 */
	public boolean IsCurrentIndexEnd(){
		return m_nIndex >= m_IPConfigList.size() - 1;
	}
	public String CurrentIPConfig(){
		// Null once the cursor has moved past the last entry, or when nothing was loaded.
		if(m_nIndex < m_IPConfigList.size()){
			return m_IPConfigList.get(m_nIndex);
		}
		return null;
	}
}
