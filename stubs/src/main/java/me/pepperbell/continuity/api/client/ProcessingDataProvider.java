// Stand-in for Continuity's ProcessingDataProvider: per-quad data handed to sprite providers (none is read here).
package me.pepperbell.continuity.api.client;

public interface ProcessingDataProvider {
}
