/*
 * Holds the one shared instance in a static field, null until set.
 */
package app.friendsearch.core;

/** NumberCreateActivity's delete button makes the one instance. */
public class ContactCleaner {

    public static ContactCleaner instance;
}
