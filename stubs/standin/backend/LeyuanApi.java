// Stand-in for the app's backend: the routes of the paradise: coursewares and their games.
package standin.backend;

class LeyuanApi {

    /** This area's state of one account. */
    static class State {
    }

    static void register(Backend b) {
    }
}
