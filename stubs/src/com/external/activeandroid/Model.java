// Stand-in for the ActiveAndroid ORM's Model base class, which no registry serves. The protocol classes
// extend it for their @Table/@Column marks only; nothing calls a Model method, so it has none.
package com.external.activeandroid;

public abstract class Model {
}
