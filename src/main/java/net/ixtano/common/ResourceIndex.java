/*
 * An empty final class, with no fields, no methods and no declared constructor.
 */
package net.ixtano.common;

public final class ResourceIndex {
}
