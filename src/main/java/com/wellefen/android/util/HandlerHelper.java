/*
 * Lets callers request that a URL be opened in a viewer activity by posting a message to a static
 * Handler, which starts an ACTION_VIEW intent through a stored Context. set_context must supply
 * that Context first; a URL handled while it is null is dropped without an error.
 */
package com.wellefen.android.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

public class HandlerHelper {
	
	public static final String LOG_TAG							= "+++HandlerHelper+++";
	
	/**
	 * The only message code handled; any other code is ignored.
	 */
	public static final int MSG_OPEN_URL						= 0;
	
	private static Context s_context							= null;	
	
	
	/************************************************************************/

	public static void			set_context(Context context) {
		
		s_context												= context;
	}
	
	public static int			notify_to_open_url(String strUrl) {
		
		int nResult												= 0;
		
		// The handler is created when the class initialises, so -1 appears only if it is null;
		// otherwise the request is queued and 0 is returned.
		if (s_handler == null) {
			
			nResult												= -1;
		}
		else {
		
			Log.e(LOG_TAG, "notify_to_open_url >> " + strUrl);
			
			Message msg											= new Message();
			msg.what											= MSG_OPEN_URL;
			msg.obj												= strUrl;
			s_handler.sendMessage(msg);
			
			nResult												= 0;
		}
		
		return nResult;
	}
	
	/************************************************************************/
	
	private static Handler	s_handler							= new Handler() {
		
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
				
				case MSG_OPEN_URL:
				{
					String strUrl	= (String)msg.obj;
					
					Uri uri			= Uri.parse(strUrl);
					Intent it		= new Intent(Intent.ACTION_VIEW, uri);
					
					// A URL is dropped without an error if the context has been cleared before the
					// message is handled.
					if (s_context != null) {
						
						s_context.startActivity(it);
					}
				}
				break;
				
				default: break;
			}
			
			super.handleMessage(msg);
		}
	};
}
