/*
 * Copies the text from the character-name field onto the activity before running nameStep, so the
 * name is already stored when that task starts.
 */
package com.galmelio.client;

class CharacterNameStep extends ClickTask
{
    final CreateCharacterPage host;

    CharacterNameStep ( CreateCharacterPage createCharacterPage )
    {
        this.host = createCharacterPage;
    }

    @Override
    public void execute ()
    {
        this.host.activity.characterName = this.host.activity.ui.getInputText ( R.id.charactername ).toString ();
        this.host.activity.nameStep.execute ();
    }
}
