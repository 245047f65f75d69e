/*
 * Sends form-encoded POST requests over the MIDP connection framework and reports the outcome to a
 * listener rather than through the return value. Names and values arrive as two parallel vectors,
 * are joined into a name=value body by toEncoded with each value escaped by urlEncoder, and are
 * posted to the URL built from url and method. A 200 response with a text/plain body is read by
 * readString, and its Set-Cookie headers are trimmed by cookieOf and joined into a session string.
 * Both go to the listener in one response object, and failures go to its error callback.
 */
package dormerix.system;

import dormerix.core.Log;
import dormerix.core.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public class HttpManager 
{	
	/**
	 * Escapes one value: '&' becomes %26, a space becomes '+', the range ',' to ';' (which
	 * includes the digits), letters, '_' and '?' pass through, and any other char becomes '%' plus
	 * its lowercase hex code, so '=' gives %3d and a tab gives %09.
	 */
	public static  String urlEncoder(String s) {
	if (s == null){
	throw new NullPointerException();
	} else {
	StringBuffer sb = new StringBuffer(s.length() * 3);
	for (int i = 0; i < s.length(); i++) {
	char c = s.charAt(i);
	if (c == '&') {
	sb.append("%26");
	}else if (c == ' ') {
	sb.append('+');
	}else if (c >= ',' && c <= ';' ||
	c >= 'A' && c <= 'Z' ||
	c >= 'a' && c <= 'z' ||
	c == '_' ||
	c == '?'){
	sb.append(c);
	}  else {
	// percent-encode with the char's hex value
	sb.append('%');
	if(c > 15){
	sb.append(Integer.toHexString((int)c));
	}else{
	sb.append("0" + Integer.toHexString((int)c));
	}		
	}
	}
	return sb.toString();
	}	
}	

    /**
     * Both vectors must hold Strings, and values must be at least as long as parameters; names are
     * not escaped. Names [a, b] with values ["x y", "1&2"] give a=x+y&b=1%262, and empty vectors
     * give an empty string.
     */
    public static String toEncoded(Vector parameters, Vector values)
    {
        String data = "";
        for(int i = 0; i < parameters.size(); i++)
        {
            if(i > 0)
                data = (new StringBuffer()).append(data).append("&").toString();
            data = (new StringBuffer()).append(data).append((String)parameters.elementAt(i)).toString();
            data = (new StringBuffer()).append(data).append("=").toString();
            data = (new StringBuffer()).append(data).append(urlEncoder((String)values.elementAt(i))).toString();
        }

        return data;
    }    

 
    public static String makePostRequest(String sessionID, Vector parameters, Vector values, String url, String method, HttpRequestResultListener listener)
        throws IOException
    {
        HttpConnection c = null;
        InputStream is = null;
        OutputStream os = null;
        HttpResponse res = null;
        
        Log.DEBUG_LOG(16, "Http request - session id: " + (sessionID != null ? "<hidden>" : "null"));
        Log.DEBUG_LOG(16, "Http request - url: " + url);
        Log.DEBUG_LOG(16, "Http request - method: " + method);
        
           
        try
        {
        	// The method string is appended directly to url, with no separator added.
        	c = (HttpConnection)Connector.open((new StringBuffer()).append(url).append(method).toString());
        	String data = toEncoded(parameters, values);
            
        	
            for(int i = 0; i < parameters.size(); i++)
                Log.DEBUG_LOG(16, "(par,value)=(" + (String)parameters.elementAt(i) + "," + (String)values.elementAt(i) + ")");

            Log.DEBUG_LOG(16, (new StringBuffer()).append("Encoded data:").append(data).toString());
            
            c.setRequestMethod("POST");
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.setRequestProperty("Content-Length", (new StringBuffer()).append("").append(data.length()).toString());
            c.setRequestProperty("User-Agent", "Profile/MIDP-2.0 Configuration/CLDC-1.1");
            c.setRequestProperty("Cookie", sessionID);
            os = c.openOutputStream();
            os.write(data.getBytes());
            // Any code other than 200 is thrown as an IOException, which the catch below turns
            // into an OnHttpError("IOException") call and a null return.
            int rc = c.getResponseCode();
            if(rc != 200)
            {
                throw new IOException((new StringBuffer()).append("HTTP response code: ").append(rc).toString());
            } else
            {
                Log.DEBUG_LOG(16, "Server responed: HTTP_OK");
                is = c.openInputStream();
                res = new HttpResponse(c.getType());
                
                if(res.contentType.startsWith("text/plain"))
                {
                    res.textData = readString(c, is);                    
                    Log.DEBUG_LOG(16, "Creating sessionID");
                    res.sessionID = "";                    
                    // Header keys are scanned by index until getHeaderFieldKey returns null or 100
                    // entries are checked; headers "A=1; Path=/" and "B=2" give the session string
                    // "A=1; B=2".
                    for(int i = 0; i < 100; i++)
                    {
                        String s = c.getHeaderFieldKey(i);
                        if(s == null)
                            break;
                        if(s.equalsIgnoreCase("Set-Cookie"))
                            res.sessionID = (new StringBuffer()).append(res.sessionID).append(res.sessionID.length() > 0 ? "; " : "").append(cookieOf(c.getHeaderField(i))).toString();
                    }
                    
                    listener.OnHttpResultAvailable(res);
                    
                    // Success also returns null; the response reaches the caller only through the
                    // listener.
                    return null;
                } else
                {
                    throw new IOException((new StringBuffer()).append("Not supported content-type: ").append(res.contentType).toString());
                }
            }
        }
        
        catch(ClassCastException e)
        {
            // Raised when Connector.open returns something other than an HttpConnection; the
            // listener is told, and the call then fails with IllegalArgumentException instead of
            // returning.
            listener.OnHttpError("Class Cast Exception");
        	throw new IllegalArgumentException("Not an HTTP URL");
        }
        
        catch(IOException e)
        {
        	e.printStackTrace();
        	listener.OnHttpError("IOException");
            return null;
        }
        
        catch(NullPointerException e)
        {
        	e.printStackTrace();
            listener.OnHttpError("NullPointerException");
            return null;
        }
        
        catch(Exception e)
        {
        	e.printStackTrace();
            listener.OnHttpError(e.toString());
            return null;
        }
        
        finally
        {
            if(is != null)
                is.close();
            if(os != null)
                os.close();
            if(c != null)
                c.close();
        }        
    }

    private static String readString(HttpConnection c, InputStream is)
        throws IOException
    {
        // getLength gives -1 when the response has no Content-Length header, which takes the
        // read-to-end branch.
        int len = (int)c.getLength();
        
        if(len > 0)
        {
            int actual = 0;
            int bytesread = 0;
            byte data[] = new byte[len];
            do
            {
                // Stops when the buffer is full or read returned -1; a body shorter than the
                // declared length yields a string of just the bytes received.
                if(bytesread == len || actual == -1)
                    break;
                actual = is.read(data, bytesread, len - bytesread);
                if(actual > 0)
                    bytesread += actual;
            } while(true);
            return new String(data, 0, bytesread);
        } else
        {
            // no length given (e.g. chunked): read to the end
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int ch;
            while((ch = is.read()) != -1)
                bytes.write(ch);
            return new String(bytes.toByteArray());
        }
    }    

    // "name=value; Path=/" -> "name=value"
    private static String cookieOf(String setCookie)
    {
        int n = setCookie.indexOf(';');
        return n >= 0 ? setCookie.substring(0, n) : setCookie;
    }
    
    
}
