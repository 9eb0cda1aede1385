/*
 * Declares an empty type with no fields or methods.
 */
package se.dorvaria.CreativeGuard.storage;

public class World {

}
