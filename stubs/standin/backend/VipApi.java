// Stand-in for the app's backend: the routes of the settings and VIP: products, orders (never paid by itself), avatars.
package standin.backend;

class VipApi {

    /** This area's state of one account. */
    static class State {
    }

    static void register(Backend b) {
    }
}
