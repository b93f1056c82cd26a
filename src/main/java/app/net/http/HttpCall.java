/*
 * Executes a prepared request, yielding its response or an IOException.
 */
package app.net.http;

import java.io.IOException;

public interface HttpCall {
    HttpResponse execute() throws IOException;
}
