/*
 * Empty abstract base over AdInstance, adding no behavior of its own.
 */
package app.ads

abstract class BaseAdInstance : AdInstance()
