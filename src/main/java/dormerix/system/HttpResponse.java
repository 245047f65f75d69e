/*
 * Holds the content type given at construction, plus text data and session ID.
 */
package dormerix.system;

public class HttpResponse
{
	public String contentType;
	public String textData = null;
	public String sessionID = null;

	public HttpResponse(String _contentType)
	{
		contentType = _contentType;
	}
}
