// Stand-in for the app's backend: one route's handler (see Backend, README.md).
package standin.backend;

public interface Api {
    Reply handle(Call call) throws Exception;
}
