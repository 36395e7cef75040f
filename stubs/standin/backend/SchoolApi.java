// Stand-in for the app's backend: the routes of the school: units, courses, videos, exercises.
package standin.backend;

class SchoolApi {

    /** This area's state of one account. */
    static class State {
    }

    static void register(Backend b) {
    }
}
