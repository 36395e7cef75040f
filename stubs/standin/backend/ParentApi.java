// Stand-in for the app's backend: the routes of the parent centre: sales and withdrawals, collection, learning report.
package standin.backend;

class ParentApi {

    /** This area's state of one account. */
    static class State {
    }

    static void register(Backend b) {
    }
}
