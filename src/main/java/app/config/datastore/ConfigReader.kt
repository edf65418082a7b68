package app.config.datastore

/**
 * The reader of the stored configs.json, as ConfigRepositoryImpl names it.
 */
internal typealias ConfigReader = ConfigLoader
