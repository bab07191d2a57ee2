package com.appodeal.ads.utils.reflection

class ReflectionClassCreator {

    /**
     * Получение класса по его полному названию и возвращение Result<T>, где
     * Result.success - получен такой класс
     * Result.failure - не получен такой класс, обработать исключение
    */
    fun <T : Any> createInstance(className: String): Result<T> {
        // Any failure, such as a missing class, a failed cast or a missing no-arg constructor,
        // ends up in Result.failure.
        return runCatching {

            // The false flag loads the class without running its static initializers;
            // newInstance() below initializes it.
            val obtainServiceClass: Class<out T> = Class.forName(
                className,
                false,
                ReflectionClassCreator::class.java.classLoader
            ) as Class<out T>

            obtainServiceClass.newInstance()
        }
    }
}
