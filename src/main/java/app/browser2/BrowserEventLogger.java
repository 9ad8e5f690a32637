/*
 * Logs a one-line text record for each console, dispose, load, render, script-context, status and
 * title event of one browser through ErrorLogger. The constructor logs the browser's registry URL
 * and remote debugging URL, then registers the object as all seven listener kinds, and detach
 * removes the same seven. Each callback hands its event to a matching format method, which builds
 * a string of space-prefixed Name="value" pairs with appendAttribute. logEvent then puts
 * "[browser]", the registry's URL for the browser and the callback name in front of that string.
 */
package app.browser2;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.events.ConsoleEvent;
import com.teamdev.jxbrowser.chromium.events.ConsoleListener;
import com.teamdev.jxbrowser.chromium.events.DisposeEvent;
import com.teamdev.jxbrowser.chromium.events.DisposeListener;
import com.teamdev.jxbrowser.chromium.events.FailLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.FinishLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.FrameLoadEvent;
import com.teamdev.jxbrowser.chromium.events.LoadEvent;
import com.teamdev.jxbrowser.chromium.events.LoadListener;
import com.teamdev.jxbrowser.chromium.events.ProvisionalLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.RenderEvent;
import com.teamdev.jxbrowser.chromium.events.RenderListener;
import com.teamdev.jxbrowser.chromium.events.ScriptContextEvent;
import com.teamdev.jxbrowser.chromium.events.ScriptContextListener;
import com.teamdev.jxbrowser.chromium.events.StartLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.StatusEvent;
import com.teamdev.jxbrowser.chromium.events.StatusListener;
import com.teamdev.jxbrowser.chromium.events.TitleEvent;
import com.teamdev.jxbrowser.chromium.events.TitleListener;

import app.support.ErrorLogger;

/**
 * Logs the events of a browser.
 **/
class BrowserEventLogger implements ConsoleListener,DisposeListener< Browser >,LoadListener,RenderListener,ScriptContextListener,StatusListener,TitleListener
{

	/**
	 * Listeners are registered inside the constructor, so events reach this object as soon as it
	 * is built. To undo the registration, detach must be given this same browser.
	 */
	public BrowserEventLogger( Browser b ) {
		
		// This is logged before any listener is attached, so the debugging URL comes before every
		// event record for this browser.
		ErrorLogger.log( "[browser] "+BrowserFactory.browserRegistry.getUrl( b )+" debug URL: "+b.getRemoteDebuggingURL( ) );
		
		
		b.addConsoleListener( this );
		b.addDisposeListener( this );
		b.addLoadListener( this );
		b.addRenderListener( this );
		b.addScriptContextListener( this );
		b.addStatusListener( this );
		b.addTitleListener( this );
		
	}//end BrowserEventLogger(Browser)

	@Override
	public void onMessage( ConsoleEvent evt ) {
		logEvent( evt.getBrowser( ),"onMessage",formatConsoleEvent( evt ) );
		
	}//end onMessage(ConsoleEvent)
	
	private String formatConsoleEvent( ConsoleEvent evt ) {
		
		StringBuffer buff = new StringBuffer( );
		// A null event adds no attributes, and the empty result makes logEvent print only the
		// prefix and the event name.
		if( evt!=null ) {
			appendAttribute( buff,"Level",evt.getLevel( ) );
			appendAttribute( buff,"LineNumber",evt.getLineNumber( ) );
			appendAttribute( buff,"Message",evt.getMessage( ) );
			appendAttribute( buff,"Source",evt.getSource( ) );
			
		}//end if
		
		return buff.toString( );
	}//end formatConsoleEvent(ConsoleEvent)

	@Override
	public void onDisposed( DisposeEvent< Browser > evt ) {
		// A dispose event carries the browser as its generic source instead of through getBrowser,
		// so the source is cast back to Browser here.
		logEvent( (Browser) evt.getSource( ),"onDisposed",formatDisposeEvent( evt ) );
		
	}//end onDisposed(DisposeEvent<Browser>)
	
	/**
	 * Returns an empty string, so a dispose record is only the prefix followed by onDisposed.
	 */
	private String formatDisposeEvent( DisposeEvent< Browser > evt ) {
		StringBuffer buff = new StringBuffer( );
		//no attributes
		
		return buff.toString( );
	}//end formatDisposeEvent(DisposeEvent<Browser>)

	@Override
	public void onDocumentLoadedInFrame( FrameLoadEvent evt ) {
		logEvent( evt.getBrowser( ),"onDocumentLoadedInFrame",formatFrameLoadEvent( evt ) );
		
	}//end onDocumentLoadedInFrame(FrameLoadEvent)

	private String formatFrameLoadEvent( FrameLoadEvent evt ) {
		StringBuffer buff = new StringBuffer();
		if( evt != null ){
			appendAttribute( buff,"FrameId",evt.getFrameId( ) );
			// Primitive results are boxed because appendAttribute takes an Object and prints it
			// through toString.
			appendAttribute( buff,"MainFrame",Boolean.valueOf(evt.isMainFrame( )) );
			
		}//end if (evt != null )
		return buff.toString();
	}//end formatFrameLoadEvent(FrameLoadEvent)

	@Override
	public void onDocumentLoadedInMainFrame( LoadEvent evt ) {
		logEvent( evt.getBrowser( ),"onDocumentLoadedInMainFrame",formatLoadEvent( evt ) );
		
	}//end onDocumentLoadedInMainFrame(LoadEvent)
	
	private String formatLoadEvent( LoadEvent evt ) {
		//no attributes
		return "";
	}//end formatLoadEvent(LoadEvent)

	@Override
	public void onFailLoadingFrame( FailLoadingEvent evt ) {
		logEvent( evt.getBrowser( ),"onFailLoadingFrame",formatFailLoadingEvent( evt ) );
		
	}//end onFailLoadingFrame(FailLoadingEvent)
	
	private String formatFailLoadingEvent( FailLoadingEvent evt ) {
		StringBuffer buff = new StringBuffer();
		if( evt!=null ) {
			// The error code is a NetError value and is written through its own toString.
			appendAttribute( buff,"ErrorCode",evt.getErrorCode( ) );
			appendAttribute( buff,"ErrorDescription",evt.getErrorDescription( ) );
			appendAttribute( buff,"FrameId",Long.valueOf(evt.getFrameId( )) );
			appendAttribute( buff,"ValidatedURL",evt.getValidatedURL( ) );
			appendAttribute( buff,"MainFrame",Boolean.valueOf(evt.isMainFrame( )) );
			
		}//end if (evt != null )
		return buff.toString();
		
	}//end formatFailLoadingEvent(FailLoadingEvent)

	@Override
	public void onFinishLoadingFrame( FinishLoadingEvent evt ) {
		logEvent( evt.getBrowser( ),"onFinishLoadingFrame",formatFinishLoadingEvent( evt ) );
	}//end onFinishLoadingFrame(FinishLoadingEvent)
	
	private String formatFinishLoadingEvent( FinishLoadingEvent evt ) {
		StringBuffer buff = new StringBuffer();
		if( evt!=null ) {
			appendAttribute( buff,"FrameId",Long.valueOf(evt.getFrameId( )) );
			appendAttribute( buff,"ValidatedURL",evt.getValidatedURL( ) );
			appendAttribute( buff,"MainFrame",Boolean.valueOf(evt.isMainFrame( )) );
		}//end if(evt != null )
			
		return buff.toString();
		
	}//end formatFinishLoadingEvent(FinishLoadingEvent)

	@Override
	public void onProvisionalLoadingFrame( ProvisionalLoadingEvent evt ) {
		logEvent( evt.getBrowser( ),"onProvisionalLoadingFrame",formatProvisionalLoadingEvent( evt ) );
		
	}//end onProvisionalLoadingFrame(ProvisionalLoadingEvent)
	
	private String formatProvisionalLoadingEvent( ProvisionalLoadingEvent evt ) {
		StringBuffer buff = new StringBuffer();
		if( evt!=null ) {
			appendAttribute( buff,"FrameId",Long.valueOf(evt.getFrameId( )) );
			appendAttribute( buff,"URL",evt.getURL( ) );
			appendAttribute( buff,"MainFrame",Boolean.valueOf(evt.isMainFrame( )) );
			
		}//end if(evt != null )
		
		return buff.toString();
	}//end formatProvisionalLoadingEvent(ProvisionalLoadingEvent)

	@Override
	public void onStartLoadingFrame( StartLoadingEvent evt ) {
		logEvent( evt.getBrowser( ),"onStartLoadingFrame",formatStartLoadingEvent( evt ) );
		
	}//end onStartLoadingFrame(StartLoadingEvent)
	
	private String formatStartLoadingEvent( StartLoadingEvent evt ) {
		StringBuffer buff = new StringBuffer();
		if( evt!=null ) {
			appendAttribute( buff,"FrameId",Long.valueOf(evt.getFrameId( )) );
			appendAttribute( buff,"ParentFrameId",Long.valueOf(evt.getParentFrameId( )) );
			appendAttribute( buff,"ValidatedURL",evt.getValidatedURL( ) );
			appendAttribute( buff,"ErrorPage",Boolean.valueOf(evt.isErrorPage( )) );
			appendAttribute( buff,"MainFrame",Boolean.valueOf(evt.isMainFrame( )) );
		}//end if(evt != null )
			
		return buff.toString();
	}//end formatStartLoadingEvent(StartLoadingEvent)

	@Override
	public void onRenderCreated( RenderEvent evt ) {
		// All four render callbacks share formatRenderEvent. Only the event name in the record
		// tells a created, gone, responsive or unresponsive renderer apart.
		logEvent( evt.getBrowser( ),"onRenderCreated",formatRenderEvent( evt ) );
		
	}//end onRenderCreated(RenderEvent)

	@Override
	public void onRenderGone( RenderEvent evt ) {
		logEvent( evt.getBrowser( ),"onRenderGone",formatRenderEvent( evt ) );
		
		
	}//end onRenderGone(RenderEvent)

	@Override
	public void onRenderResponsive( RenderEvent evt ) {
		logEvent( evt.getBrowser( ),"onRenderResponsive",formatRenderEvent( evt ) );
		
		
	}//end onRenderResponsive(RenderEvent)

	@Override
	public void onRenderUnresponsive( RenderEvent evt ) {
		logEvent( evt.getBrowser( ),"onRenderUnresponsive",formatRenderEvent( evt ) );
		
		
	}//end onRenderUnresponsive(RenderEvent)
	
	private String formatRenderEvent( RenderEvent evt ) {
		StringBuffer buff = new StringBuffer();
		if( evt!=null ) {
			// The renderer's int error code is boxed so it goes through the same Object path as
			// the other attributes.
			appendAttribute( buff,"ErrorCode",Integer.valueOf(evt.getErrorCode( )) );
			appendAttribute( buff,"TerminationStatus",evt.getTerminationStatus( ) );
		}//end if (evt != null )
		
		return buff.toString();
	}

	@Override
	public void onScriptContextDestroyed( ScriptContextEvent evt ) {
		// Creation and destruction of a script context produce the same attribute set and differ
		// only in the event name.
		logEvent( evt.getBrowser( ),"onScriptContextDestroyed",formatScriptContextEvent( evt ) );
		
	}//end onScriptContextDestroyed(ScriptContextEvent)

	@Override
	public void onScriptContextCreated( ScriptContextEvent evt ) {
		logEvent( evt.getBrowser( ),"onScriptContextCreated",formatScriptContextEvent( evt ) );
		
	}//end onScriptContextCreated(ScriptContextEvent)
	
	private String formatScriptContextEvent( ScriptContextEvent evt ) {
		StringBuffer buff = new StringBuffer();
		if( evt!=null ) {
			// The JavaScript context object is printed through its own toString.
			appendAttribute( buff,"JSContext",evt.getJSContext( ) );
			
		}//end if (evt != null )
		return buff.toString();
	}

	@Override
	public void onStatusChange( StatusEvent evt ) {
		logEvent( evt.getBrowser( ),"onStatusChange",formatStatusEvent( evt ) );
		
	}//end onStatusChange(StatusEvent)
	
	private String formatStatusEvent( StatusEvent evt ) {
		StringBuffer buff = new StringBuffer();
		if( evt!=null ) {
			appendAttribute( buff,"Text",evt.getText( ) );
			
		}//end if (evt != null )
		return buff.toString();
	}

	@Override
	public void onTitleChange( TitleEvent evt ) {
		logEvent( evt.getBrowser( ),"onTitleChange",formatTitleEvent( evt ) );
		
	}//end onTitleChange(TitleEvent)
	
	private String formatTitleEvent( TitleEvent evt ) {
		StringBuffer buff = new StringBuffer();
		if( evt!=null ) {
			appendAttribute( buff,"Title",evt.getTitle( ) );
			
		}//end if (evt != null )
		
		return buff.toString();
	}//end formatTitleEvent( TitleEvent )
	
	/**
	 * No separator goes before attr, because every attribute appendAttribute writes already starts
	 * with a space. For example, the name onTitleChange with the attribute string  Title="Home"
	 * gives [browser] <url> onTitleChange Title="Home".
	 */
	private void logEvent(Browser b,String eventName,String attr) {
		 
		ErrorLogger.log( 
				  "[browser] "
				+ BrowserFactory.browserRegistry.getUrl( b ) 
				+ " "
				+ eventName 
				+ attr
			);
	}//end logEvent(Browser,String,String)
	
	/**
	 * Appends a leading space and the name, then, for a non-null value, ="value" in double quotes.
	 * The value is copied as is, with no escaping of quotes inside it.
	 */
	private void appendAttribute( StringBuffer buffer,String attrName,Object attrValue ) {
		
		buffer.append( " " ); // - for formatting
		buffer.append( attrName ); // - append the name
		
		//quote the value unless it is null
		if( attrValue!=null ) {
			buffer.append( "=\"" );
			buffer.append( attrValue.toString( ) ); // - append the value
			buffer.append( "\"" );
		}//end if
		else buffer.append( attrValue );
		
	}//end appendAttribute( StringBuffer,String,Object) 
	
	/**
	 * Removes each of the seven listeners the constructor added. After this call, this instance
	 * writes no more records for b.
	 */
	public void detach( Browser b ) {
		b.removeConsoleListener( this );
		b.removeDisposeListener( this );
		b.removeLoadListener( this );
		b.removeRenderListener( this );
		b.removeScriptContextListener( this );
		b.removeStatusListener( this );
		b.removeTitleListener( this );
		
		
	}//end detach(Browser)

}//end BrowserEventLogger
