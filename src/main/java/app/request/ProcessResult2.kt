package app.request

import app.request.ProcessRequest.ProcessType

/**
 * Le résultat de l'exécution d'un sous-pipeline.
 */
data class ProcessResult2(
        /**
         * Identifiant en base de données de l'exécution.
         */
        val executionId: Long,
        /**
         * Le type de la tâche demandée, parmi les valeurs acceptées ([ProcessType]).
         */
        val type: ProcessType?,
        /**
         * En cas d'erreur, ce flag vaut true.
         */
        val inError: Boolean,
        /**
         * En cas d'erreur, le code de l'erreur.
         */
        val errorCode: String?,
        /**
         * Ce flag vaut
         * - false : en cas d'erreur, ou si le traitement est terminé
         * - true : tant que le traitement est actif
         */
        val toResume: Boolean,
        /**
         * L'instant de début d'exécution du pipeline.
         */
        val startTime: String?,
        /**
         * Si nécessaire, l'instant de fin d'exécution du pipeline si une erreur est survenue.
         * Si vide, le pipeline n'est pas dans état d'erreur terminale.
         */
        val endTime: String?,
        /**
         * Le résultat regroupement les paires [nom du résultat, valeur du résultat].
         */
        val results: Map<String, Any?>
) {

    /**
     * Le code 3DS s'il est présent dans les résultats.
     */
    val isInError: Boolean get() = inError

    val html3ds: String? get() = results["html3DS"] as? String

    /**
     * The fields appear in declaration order, as in the generated data class form, but the output
     * is labelled ProcessResult. The results map is printed in full.
     */
    override fun toString(): String =
            "ProcessResult(executionId=$executionId, type=$type, inError=$inError, errorCode=$errorCode" +
                    ", toResume=$toResume, startTime=$startTime, endTime=$endTime, results=$results)"

    /**
     * This lets extension functions declared on ProcessResult2.Companion be called as
     * ProcessResult2.name(...).
     */
    companion object

}
