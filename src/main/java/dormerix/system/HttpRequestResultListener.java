/*
 * Callbacks for one request: a finished HttpResponse, or an error message.
 */
package dormerix.system;

public interface HttpRequestResultListener
{
	public void OnHttpResultAvailable(HttpResponse response);

	public void OnHttpError(String szError);
}
