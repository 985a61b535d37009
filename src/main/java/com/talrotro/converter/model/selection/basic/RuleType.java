/*
 * Enumerates three rule kinds: none, inclusion and exclusion.
 */
package com.talrotro.converter.model.selection.basic;

enum RuleType {
	None,	Inclusion,	Exclusion
}
