package com.dalbevio.client;

/** The shapes of the log cabin family that BlockConnectionPredicateMixin tells apart. */
public enum LogCabinShape { FULL, WALL, STAIRS, SLAB }
