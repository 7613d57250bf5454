/*
 * Contract that resolves either a list, or a holder built with a given function, through a
 * supplied TemplateParser.
 */
package app.div.parsing;

import app.functions.OneArgFunction;

import handles.KoinQualifierHolder;

import java.util.List;

public interface TemplateResolver {
    List resolveList(TemplateParser templateParser);

    KoinQualifierHolder resolveResult(TemplateParser templateParser, OneArgFunction oneArgFunction);
}
