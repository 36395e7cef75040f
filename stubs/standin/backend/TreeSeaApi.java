// Stand-in for the app's backend: the routes of the tree and aquarium: rain drops, ranks, animals, encyclopedia, fish.
package standin.backend;

class TreeSeaApi {

    /** This area's state of one account. */
    static class State {
    }

    static void register(Backend b) {
    }
}
